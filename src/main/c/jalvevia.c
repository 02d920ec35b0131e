/* The app's own native library, loaded by GlobalClass; no Java code declares a native method. */
