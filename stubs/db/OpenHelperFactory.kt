// Stand-in for Room's SQLite open-helper factory.
package db

interface OpenHelperFactory
