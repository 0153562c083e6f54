// Stand-in for mobile-ffmpeg's FFmpeg (not served by a registry): runs the same arguments through
// an ffmpeg found on the PATH and returns its exit code; 1 (failure) when there is none.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_FAILURE = 1;

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor();
        } catch (IOException e) {
            return RETURN_CODE_FAILURE;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return RETURN_CODE_FAILURE;
        }
    }
}
