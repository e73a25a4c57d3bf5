// Stand-ins for a web-dialog library's error types.
package errors

class WebErrorInfo(description: String?, val errorCode: Int, val failingUrl: String?) : Exception(description)

class DialogRequestError(val error: String?, val errorCode: Int, val errorMessage: String?)

class DialogException(val requestError: DialogRequestError, message: String?) : Exception(message)
