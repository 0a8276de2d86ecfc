// Stand-in for the cross-promotion SDK's image-loading module: the defaults of AppGlideModule.
package com.example.crosspromotesdk.ad;

import com.bumptech.glide.module.AppGlideModule;

public class Module extends AppGlideModule {
}
