/*
 * Holds one permission name as a nested string constant.
 */
package com.velritix.superios.adventure;

public final class Manifest {
    public static final class permission {
        /**
         * Being a compile-time constant, its value is inlined into referencing classes.
         */
        public static final java.lang.String C2D_MESSAGE=    "com.super.mario.sboybros.permission.C2D_MESSAGE";
    }
}
