// Stand-ins for a web-dialog library's error types.
package errors

class WebErrorInfo(description: String?, val errorCode: Int, failingUrl: String?) : Exception(description)

class DialogRequestError(val error: String?, val errorCode: Int, errorMessage: String?)

class DialogException(val requestError: DialogRequestError, message: String?) : Exception(message)
