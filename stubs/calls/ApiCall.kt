// Stand-in for the remote call body of a Play-services API call.
package calls

interface ApiCall
