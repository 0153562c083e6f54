// Stand-in for the Go library "httpserver" (local music server, gomobile binding): the best-singer
// record of a song that the library keeps in its database.
package httpserver;

public class Rating {
    private String bestSingUnionid;
    private String bestSingNickname;
    private String bestSingHeadimgurl;
    private long bestSingScore;
    private byte[] buff;

    public Rating(String unionid, String nickname, String headimgurl, long score, byte[] buff) {
        this.bestSingUnionid = unionid;
        this.bestSingNickname = nickname;
        this.bestSingHeadimgurl = headimgurl;
        this.bestSingScore = score;
        this.buff = buff;
    }

    public String getBestSingUnionid() {
        return bestSingUnionid;
    }

    public String getBestSingNickname() {
        return bestSingNickname;
    }

    public String getBestSingHeadimgurl() {
        return bestSingHeadimgurl;
    }

    public long getBestSingScore() {
        return bestSingScore;
    }

    public byte[] getBuff() {
        return buff;
    }
}
