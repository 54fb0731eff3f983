package app.pairing3

/** A connection to a peer: [PeerAttemptResult] (handshake done, codes not yet confirmed) or [PeerSessionResult] (the sealed session). */
abstract class PeerLinkResult
