package com.syvadex.provider.generic;

/** Permission name constants of the application.
 */
public final class Manifest {

    /** Permission names
     */
    public static final class permission {

        /** Permission for receiving MAPS_RECEIVE broadcasts
         */
        public static final String MAPS_RECEIVE =
                "com.syvadex.provider.generic.permission.MAPS_RECEIVE";
    }

}
