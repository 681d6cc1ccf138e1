package com.android.netprobe;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class LogWriters {
    /**
     * The writer zerr uses outside tests: appends to the log file.
     */
    static class LogFileWriter extends FileWriter {
        LogFileWriter(File file) throws IOException {
            super(file, true);
        }
    }
}
