package app.pgp
