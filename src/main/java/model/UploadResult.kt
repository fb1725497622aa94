package model

/**
 * The id the server gives a newly stored decoration.
 */
class UploadResult(val id: Int)
