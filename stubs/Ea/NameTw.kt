// Stand-in for a kotlin-reflect name.
package Ea

class f_2
