package com.belbevio.muse.desktop.common.bean;

import java.util.ArrayList;
import java.util.List;

/** An upgrade offered by the backend: its packages, and whether it must be installed. */
public class Pack {
    private List<Pkg> pkgs = new ArrayList<>();
    private boolean force;
    private String description;

    public Pack() {
    }

    public Pack(List<Pkg> pkgs, boolean force, String description) {
        this.pkgs = pkgs;
        this.force = force;
        this.description = description;
    }

    public List<Pkg> getPkgs() {
        return pkgs;
    }

    public boolean isForce() {
        return force;
    }

    public String getDescription() {
        return description;
    }
}
