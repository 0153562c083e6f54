// Stand-in for the Go library "httpserver" (local music server, gomobile binding): the interface
// the library calls back into the app for its configuration and for U-disk format conversion.
package httpserver;

public interface TerminalInvoker {
    String convertZhF2J(String text);

    String getMac();

    String getRootPath();

    String getDiskPathString();

    String getModel();

    String getLanguage();

    long getRatingVer();

    long getOttType();

    String getChip();

    String getDefaultSongPath();

    String getDbBackupPath();

    String getDefaultPubPlayPath();

    boolean isSupportUdiskFormatConvert();

    boolean formatConvert(String format, String src, String dst);

    String getChannel();

    String getSkyOriginalDataPath();
}
