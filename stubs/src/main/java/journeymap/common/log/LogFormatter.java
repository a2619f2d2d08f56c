// Stand-in for JourneyMap LogFormatter: turns a Throwable into log text (full or first lines only).
package journeymap.common.log;

public class LogFormatter {
    private static final int PARTIAL_LINES = 3;

    public static String toString(Throwable thrown) {
        StringBuilder sb = new StringBuilder(thrown.getClass().getName());
        if (thrown.getMessage() != null) {
            sb.append(": ").append(thrown.getMessage());
        }
        for (StackTraceElement e : thrown.getStackTrace()) {
            sb.append("\n    at ").append(e);
        }
        if (thrown.getCause() != null) {
            sb.append("\nCaused by: ").append(toString(thrown.getCause()));
        }
        return sb.toString();
    }

    public static String toPartialString(Throwable thrown) {
        StringBuilder sb = new StringBuilder(thrown.getClass().getName());
        if (thrown.getMessage() != null) {
            sb.append(": ").append(thrown.getMessage());
        }
        StackTraceElement[] trace = thrown.getStackTrace();
        for (int i = 0; i < trace.length && i < PARTIAL_LINES; i++) {
            sb.append("\n    at ").append(trace[i]);
        }
        return sb.toString();
    }
}
