/*
 * Names the failures met while reading an issue archive, each with a fixed lowercase message read
 * through message or getMessage.
 */
package co.belrovel.onereader.data.error;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the error type
 */
public enum ReaderErrorType {
    NO_PRODUCT_FOUND("no product found in manifest file"),
    /**
     * Some messages end with a trailing space, which is part of the stored text.
     */
    NO_MANIFEST_FOUND("no manifest file found in archive "),
    LD_SRC_PAGE_IS_NULL("ld src page is null "),
    THUMBNAIL_IS_NULL("thumbnail src is null "),
    PAGE_NUMBER_NOT_FOUND("page number not found"),
    ISSUE_YEAR_IS_NULL("issue year is null"),
    ISSUE_MONTH_IS_NULL("issue month is null"),
    ISSUE_DAY_IS_NULL("issue day is null"),
    PDF_IS_NULL("pdf page is null for selected number"),
    TITLE_IS_NULL("pdf title is null");

    @NotNull
    public final String message;

    ReaderErrorType(String message) {
        this.message = message;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }
}
