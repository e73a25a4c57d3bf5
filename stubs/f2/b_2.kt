// Stand-in for Room's SQLite open-helper factory.
package f2

interface b_2
