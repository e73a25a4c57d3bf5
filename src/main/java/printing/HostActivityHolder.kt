package printing

/**
 * Target of the print web view client: the activity that prints.
 */
class HostActivityHolder(val activity: Any?)
