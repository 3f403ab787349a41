package com.mivorio.dev658979.app742049;

/**
 * Singleton whose <i>instance</i> is created lazily by a holder class.
 */

public final class AppSingleton
{
    /**
     * The holder is initialized on first access to instance, so the JVM's class-initialization
     * rules make creation lazy and thread-safe.
     */
    static final class InstanceHolder{
        public static final AppSingleton instance = new AppSingleton();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private AppSingleton(){
    }

}
