// Stand-ins for the image loader's fragment tree node role and the fragment it names.
package imageloading

interface RequestManagerTreeNode
class RequestManagerFragment
