/*
 * Stands for one tile of a page's tileset, created with the format, source, pixel size and
 * encryption flag read from a tile element.
 */
package com.evdarix.lib.pdfreader.material;

import androidx.annotation.Nullable;

/**
 * Tile of a page tileset.
 */
public final class Tile {

    public Tile(@Nullable Tileset parent,
                @Nullable String pFormat,
                @Nullable String pSrc,
                int pWidth,
                int pHeight,
                boolean pEncrypted) {

    }
}
