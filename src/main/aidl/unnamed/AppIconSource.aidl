package unnamed;

parcelable AppIconSource;
