// Stand-ins for the image loader's fragment tree node role and the fragment it names.
package A3

interface i_2
class k_2
