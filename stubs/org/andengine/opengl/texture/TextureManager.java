// Stand-in for AndEngine's TextureManager: there are no GL textures to manage.
package org.andengine.opengl.texture;

public class TextureManager { }
