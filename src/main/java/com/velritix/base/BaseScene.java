/*
 * Base for the game's scenes: each constructor copies the engine, activity, vertex buffer manager
 * and camera from the ResourcesManager singleton into protected fields, then calls the subclass's
 * createScene. ResourcesManager must therefore hold these before any scene is built, and
 * subclasses build their content in createScene instead of in their own constructors.
 */
package com.velritix.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
   
    protected Engine engine;
    protected Activity activity;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;
     
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
     
    public BaseScene(int i)
    {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs before the subclass's own field initializers and constructor body, so
        // it sees those fields at their default values.
        createScene();
    }
    public BaseScene()
    {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        createScene();
    }
 
    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
     
    public abstract void createScene();
     
    /**
     * Subclasses also supply back-key handling, their SceneManager type, cleanup and raw key
     * handling for SceneManager to call.
     */
    public abstract void onBackKeyPressed();
 
    public abstract SceneManager.SceneType getSceneType();
 
    public abstract void disposeScene();

    public abstract boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent);

}
