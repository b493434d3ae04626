// Stand-in for the Kuaishou ad SDK's log file writer (the real SDK is not available here).
package com.kwad.sdk.core.log.kwai;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each text, as one line, to a log file.
 */
public class LogFileWriter {

    public final String path;

    public LogFileWriter(String path) {
        this.path = path;
    }

    public void write(String text) {
        try (Writer out = new FileWriter(path, true)) {
            out.write(text);
            out.write('\n');
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }
}
