// Stand-in for the native LS ("流水影") package decryptor (Go library "musethunderdecrypt"). It
// handles a plain, unencrypted package: the file's first line is returned as the descriptor
// "x,lyric,left,right"; an empty or unreadable file gives null, as a failed decryption does.
package musethunderdecrypt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ThunderDecrypt {
    public String decryptLSFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null || line.trim().isEmpty() ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
