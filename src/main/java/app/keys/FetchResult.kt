package app.keys

/** Outcome of fetching a GitHub user's keys ([GithubKeyFetcher]). */
sealed class FetchResult
