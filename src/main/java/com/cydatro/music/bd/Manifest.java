package com.cydatro.music.bd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to push service to write content provider
     */
    public static final String bd = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.sinyuee.kingwar.bd";
  }
}
