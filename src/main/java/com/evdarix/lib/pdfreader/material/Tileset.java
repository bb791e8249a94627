package com.evdarix.lib.pdfreader.material;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Page tileset.
 * Represent a tileset of a page, and contains a list of tiles
 */
public final class Tileset {

    @NonNull
    public final List<Tile> tiles = new ArrayList<>();

    /**
     * The page and grid counts are not kept; only tiles added later are held.
     */
    public Tileset(@NonNull Page page, int xCount, int yCount) {

    }

    /**
     * Tiles stay in insertion order; duplicates are not filtered.
     */
    public void addTile(@NonNull Tile tile) {
        this.tiles.add(tile);
    }
}
