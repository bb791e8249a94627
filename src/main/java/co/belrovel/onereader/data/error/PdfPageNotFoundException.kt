package co.belrovel.onereader.data.error

/**
 * A cached PDF page file whose name holds no "#index".
 */
class PdfPageNotFoundException : Exception()
