// Stand-in for FTB Chunks FTBChunksAPI: static access to the server's claim manager once it is loaded.
package dev.ftb.mods.ftbchunks.data;

public class FTBChunksAPI {
    private static ClaimedChunkManager manager;

    public static boolean isManagerLoaded() {
        return manager != null;
    }

    public static ClaimedChunkManager getManager() {
        return manager;
    }

    /** Set when the server starts (null again when it stops). */
    public static void setManager(ClaimedChunkManager m) {
        manager = m;
    }
}
