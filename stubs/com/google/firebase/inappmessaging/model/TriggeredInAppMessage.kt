// Stand-in for a triggered in-app message.
package com.google.firebase.inappmessaging.model

class TriggeredInAppMessage
