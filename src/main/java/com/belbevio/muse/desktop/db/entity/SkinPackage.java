/*
 * Plain data holder: the constructor fixes the id, name, package path and preview image, while the
 * directory, md5 and selection are filled in later through setters.
 */
package com.belbevio.muse.desktop.db.entity;

/** A skin the box holds: its package file, a preview image, and whether the user chose it. */
public class SkinPackage {
    private String id;
    private String name;
    private String avatarUrl;
    /**
     * Null until setDirPath runs, since the constructor leaves it unset; md5 below is likewise
     * null until setMd5.
     */
    private String dirPath;
    private String skinPath;
    private String md5;
    /**
     * Starts false and changes only through setUserSelected.
     */
    private boolean userSelected;
    /**
     * Public fields read and written directly with no accessors; both start false.
     */
    public boolean isTradition;
    public boolean isTabsTradition;

    public SkinPackage(String id, String name, String skinPath, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.skinPath = skinPath;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getSkinPath() {
        return skinPath;
    }

    public void setSkinPath(String skinPath) {
        this.skinPath = skinPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }
}
