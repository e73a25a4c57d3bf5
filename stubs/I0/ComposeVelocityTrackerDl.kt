// Stand-in for a Compose velocity tracker.
package I0

class c_2 { val a = ArrayList<H0.m_2>() }
