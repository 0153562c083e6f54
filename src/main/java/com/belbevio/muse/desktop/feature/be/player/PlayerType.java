/*
 * Lists the player implementations the app can choose between, each pairing an internal name
 * string with the string resource shown for it. Several constants share one resource; MEDIA_PLAYER
 * and SG_A40_PLAYER, for example, both use player_type_mediaplayer.
 */
package com.belbevio.muse.desktop.feature.be.player;

import com.origjoy.local.ktv.R;

/**
 * 播放器类型
 */
public enum PlayerType {

    IJK_PLAYER("IjkPlayer", R.string.player_type_ijkplayer),

    /**
     * Its display resource is the same as IJK_PLAYER's, so only the name string tells the two
     * apart.
     */
    KEEP_PLAYER_IJK_PLAYER("KeepPlayerIjkPlayer", R.string.player_type_ijkplayer),

    MEDIA_PLAYER("MediaPlayer", R.string.player_type_mediaplayer),

    SK_A40_PLAYER("SKa40Player", R.string.player_type_mediaplayer),

    OG_A40_THUNDER_PLAYER("OGa40ThunderPlayer", R.string.player_type_thunder),

    OG_A40_MEDIA_PLAYER("OGa40MediaPlayer", R.string.player_type_mediaplayer),


    OG_3A_THUNDER_PLAYER("Og3AThunderPlayer", R.string.player_type_thunder),


    RK_3568_MEDIA_PLAYER("Rk3568MediaPlayer", R.string.player_type_mediaplayer),

    HISI_PLAYER("HisiPlayer", R.string.player_type_hisi),

    THUNDER_PLAYER("ThunderPlayer", R.string.player_type_thunder),

    CAR_THUNDER_PLAYER("CarThunderPlayer", R.string.player_type_thunder),

    YML_A40_PLAYER("Ymla40MediaPlayer", R.string.player_type_mediaplayer),

    KEEP_PLAYER_THUNDER_PLAYER("KeepPlayerThunderPlayer", R.string.player_type_thunder),

    SDM_A40_PLAYER("SdmA40MediaPlayer", R.string.player_type_mediaplayer),

    SDM_A40_VLC_PLAYER("SdmA40VlcPlayer", R.string.player_type_mediaplayer),


    SG_A40_PLAYER("SgA40MediaPlayer", R.string.player_type_mediaplayer),
    ;

    /**
     * 类型名称
     */
    private String name;
    /**
     * 类型名称对应string资源
     */
    private int nameResId;

    PlayerType(String name, int nameResId) {
        this.name = name;
        this.nameResId = nameResId;
    }

    /**
     * Returns the name string given to the constructor, not the constant name:
     * IJK_PLAYER.getName() is "IjkPlayer", while name() is "IJK_PLAYER".
     */
    public String getName() {
        return name;
    }
}
