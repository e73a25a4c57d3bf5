// Stand-in for kotlin-reflect's error function descriptor.
package Xa

class b_2 : fa.u_2
