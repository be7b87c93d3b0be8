/*
 * Checks the Backgrounds drawing through a spied batch that records each full-screen draw with its
 * tint. A new image fades in over the last one, and the mask darkens the tint, moving toward its
 * target at a fixed rate per frame. Going back to an image reuses its texture until
 * disposeOldResources frees it. Levels and packs pick existing images.
 */
package com.alvaza.redjewel.assets;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alvaza.redjewel.Headless;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

public class BackgroundsTest {

	private final Array<TextureRegion> drawn = new Array<TextureRegion>();
	private final Array<Color> colors = new Array<Color>();
	private SpriteBatch batch;

	@Before
	public void setUp(){
		// Each frame lasts 0.1 s: the crossfade gains 0.1 and the mask moves 0.125.
		Headless.install(0.1f);
		Assets.reload();
		batch = spy(new SpriteBatch());
		// Only the draw of a region at (-10, -10) is recorded, together with the batch tint at
		// that moment.
		doAnswer(i -> {
			drawn.add(i.getArgument(0));
			colors.add(batch.getColor().cpy());
			return null;
		}).when(batch).draw(any(TextureRegion.class), eq(-10f), eq(-10f));
		// Sets the mask at once, so that each test starts unmasked.
		Backgrounds.initMask(0);
	}

	@After
	public void tearDown(){
		Assets.dispose();
	}

	private void frame(int image, float mask){
		drawn.clear();
		colors.clear();
		Backgrounds.draw(batch, image, mask);
	}

	private static String file(TextureRegion region){
		return ((FileTextureData) region.getTexture().getTextureData()).getFileHandle().path();
	}

	@Test
	public void drawCrossfadesFromThePreviousImageAndLeavesTheBatchColor(){
		batch.setColor(Color.GOLD);
		frame(Backgrounds.MainMenu, 0);
		TextureRegion mainMenu = drawn.first();
		assertEquals("bg/0.jpg", file(mainMenu));
		assertEquals(1, drawn.size);

		// The old image draws first, opaque, and the new one goes over it with a sineOut-eased
		// alpha.
		frame(Backgrounds.Classic(6), 0);
		assertEquals(2, drawn.size);
		assertSame(mainMenu, drawn.get(0));
		assertEquals("bg/3.jpg", file(drawn.get(1)));
		assertEquals(Color.WHITE, colors.get(0));
		assertEquals(new Color(1, 1, 1, Interpolation.sineOut.apply(0.3f)), colors.get(1));
		assertEquals(Color.GOLD, batch.getColor());

		// After seven more frames the fade has ended, so only the new image draws, opaque.
		for (int i = 0; i < 7; i++){
			frame(Backgrounds.Classic(6), 0);
		}
		assertEquals(1, drawn.size);
		assertEquals(Color.WHITE, colors.first());
	}

	@Test
	public void theMaskMovesAtItsRateWithoutOvershootingAndInitMaskSetsItAtOnce(){
		// The mask climbs 0.125 per frame toward 0.7: 0.125, 0.25 and so on up to 0.625; the next
		// step, 0.75, would overshoot, so it stops at 0.7. The red tint is 1 minus the mask.
		float[] expected = {0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.7f, 0.7f};
		for (float mask : expected){
			frame(Backgrounds.MainMenu, 0.7f);
			assertEquals(1 - mask, colors.peek().r, 0.0001f);
		}
		// Dropping the target from 0.7 to 0.6 is a move of 0.1, less than one step, so it lands
		// exactly.
		frame(Backgrounds.MainMenu, 0.6f);
		assertEquals(0.4f, colors.peek().r, 0.0001f);

		// initMask skips the gradual steps, so the very next frame already shows 1 - 0.2.
		Backgrounds.initMask(0.2f);
		frame(Backgrounds.MainMenu, 0.2f);
		assertEquals(0.8f, colors.peek().r, 0.0001f);
	}

	@Test
	public void goingBackSwapsWithoutLoadingAndOldResourcesCanBeFreed(){
		frame(Backgrounds.Arcade(1), 0);
		TextureRegion first = drawn.peek();
		frame(Backgrounds.Arcade(2), 0);
		TextureRegion second = drawn.peek();
		int managed = Texture.getNumManagedTextures();
		// Going back to the first image reuses its texture, so the managed count stays the same;
		// the second image now fades out underneath.
		frame(Backgrounds.Arcade(1), 0);
		assertSame(second, drawn.first());
		assertSame(first, drawn.peek());
		assertEquals(managed, Texture.getNumManagedTextures());

		// Frees the texture that is no longer shown, so the next frame draws only the current
		// image.
		Backgrounds.disposeOldResources();
		assertEquals(managed - 1, Texture.getNumManagedTextures());
		frame(Backgrounds.Arcade(1), 0);
		assertEquals(1, drawn.size);
		assertSame(first, drawn.first());
	}

	@Test
	public void afterDisposeTheLastImageIsLoadedAgain(){
		frame(Backgrounds.Arcade(5), 0);
		Assets.dispose();
		drawn.clear();
		// The two-argument draw reuses the last image chosen and loads it again after dispose;
		// Arcade(5) maps to bg/10.jpg.
		Backgrounds.draw(batch, 0);
		assertEquals("bg/10.jpg", file(drawn.peek()));
	}

	@Test
	public void eachLevelAndPackPicksAnImageThatExistsAndAnUnknownPackDrawsNothing(){
		// Levels 1 to 4 use bg/2.jpg to bg/5.jpg, and level 5 wraps round to level 1's image.
		for (int level = 1; level <= 4; level++){
			frame(Backgrounds.Classic(level), 0);
			assertEquals("bg/" + (level + 1) + ".jpg", file(drawn.peek()));
		}
		assertEquals(Backgrounds.Classic(1), Backgrounds.Classic(5));
		int[] packs = {3, 4, 2, 8, 10};
		for (int pack = 1; pack <= 5; pack++){
			frame(Backgrounds.Arcade(pack), 0);
			assertEquals("bg/" + packs[pack - 1] + ".jpg", file(drawn.peek()));
		}
		// A pack outside 1 to 5 maps to no image, so nothing is drawn.
		frame(Backgrounds.Arcade(6), 0);
		assertEquals(0, drawn.size);
	}
}
