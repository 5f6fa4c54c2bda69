package app.client.config

/** A flavor's WebDAV content source; ClientConfig holds none unless a flavor gives one. */
class WebDavConfig
