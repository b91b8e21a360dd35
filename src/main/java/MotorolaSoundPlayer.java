/*
 * Plays the game's MIDI sounds through a single static MMAPI Player. LoadSound reads each resource
 * into memory once, then playSound builds a fresh Player over the stored bytes for each request.
 * Any previous player is stopped, deallocated and closed first, so only one exists at a time.
 * Sound ids index soundFiles and filesize in parallel, so the two arrays must stay the same length
 * and order. A player starts only while MainCanvas.soundON is set, and it takes its volume from
 * MenuScreen.intVol.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MotorolaSoundPlayer {
	public static final int INTRO_SOUND = 0;
	public static final int RIGHT_JUMP_SOUND = 1;
	public static final int WRONG_JUMP_SOUND = 2;
	public static final int WIN_SOUND = 3;
	
	static ByteArrayInputStream tInputStream = null;
	public static final String sMIDI_ = "audio/midi";
	
	static Player player_ = null;
	
	static byte[][] soundData_;
	static String[] soundFiles_;
		public static String[] soundFiles = {
			"/sound/funny3.mid",
			"/sound/RightJump.mid",
			"/sound/WrongJump.mid",
			"/sound/Win.mid"
			};
		/**
		 * Exact byte count read for the path at the same index in soundFiles; loadBinaryFile_
		 * allocates this many bytes, so a smaller value cuts the sound short and a larger one
		 * leaves zero bytes at the end.
		 */
		public static int[] filesize = { 2315, 144,220,139};
		
	static VolumeControl volumeControl;
	
	MotorolaSoundPlayer() {
		try {
			LoadSound(soundFiles, filesize);		
		} catch (Exception e) {
			System.out.println("error in creating the sound");
		}
		
	}
	
	public static final void InitialiseSounds() {
		LoadSound(soundFiles, filesize);
	}
	
	public static final void LoadSound(String[] filePaths, int[] filesize) {
		 // Index of the last entry loaded, printed if loading fails.
		 byte f=0;
		try {
			soundFiles_ = filePaths;
			soundData_ = new byte[soundFiles_.length][];
			for (byte i = 0; i < soundData_.length; ++i) {
			
				soundData_[i] = loadBinaryFile_(soundFiles_[i], filesize[i]);
				f=i;
			} 
		} catch (Exception e) {
			System.out.println("Error in loading sound----"+e+"----"+f);
		}
	}
	
	 public static final void playSound(int soundId)  {
		
			// Ids outside the loaded table are ignored without error.
			if ((soundId < 0) || (soundId >= soundData_.length)) {
				return;
			}
			try {
				
				// The old player is released before the new one is built, so sounds never overlap.
				if(player_ != null)
				{
				
					if ((player_.getState()==Player.STARTED)){
						try {
							player_.stop();
						} catch (Exception e) {
						}
						
					}
					if(player_.getState()!=Player.CLOSED){
						player_.deallocate();
					}
	                player_.close();
	                player_ = null;
				}
				tInputStream = new ByteArrayInputStream(soundData_[soundId]);
				player_ = Manager.createPlayer(tInputStream, sMIDI_);
				// only the intro sound loops
				if(soundId == INTRO_SOUND)
					player_.setLoopCount(-1);
				
				// With sound off the player is still created but not started, so isPlaying reports
				// true.
				if (MainCanvas.soundON) {
					player_.start();
					// The volume is applied after start, to the player just created.
					setVolumeControl(MenuScreen.intVol);
				}
				
				tInputStream = null;
			} catch (Exception e) {
			
			} 
		}
	 public static void setVolumeControl (int nVolume)
  	  {
  	      
				  {
	  				  try
	  				  {
	  				 // Volume control is set between 0 and 100
	  				 if (player_ != null)
	  				 {
	  				 volumeControl = (VolumeControl) player_.getControl("VolumeControl");
	  				  volumeControl.setLevel(nVolume);
	  				 }
	  				
	  				  }
	  				  catch (Exception e)
	  				  {
	  				  System.out.println("Vol Control pbs = " + e);
	  				  }
	  				  

				  }
  	      
  	  }
	public static final void  stopSounds() {
		 // Only a started player is released here; one created while sound was off stays in place.
		 if ((null != player_) && (Player.STARTED == player_.getState())) {
			 player_.deallocate();
             player_.close();
             player_ = null;
		}
		
	 }
	 
	/**
	 * Reports whether a player exists, not whether it is sounding.
	 */
	public static final boolean isPlaying() {
		if(player_ == null)
			return false;
		else
			return true;
	}
	/* loads a binary file. Needs J2ME path (i.e. without 'res'*/
	 public static final byte[] loadBinaryFile_(String fileName, int filesize) throws Exception {
		// If the resource is missing or unreadable, the error is caught below and the buffer comes
		// back unfilled, still filesize bytes long.
		byte binaryData[] = new byte[filesize];
		try {
			InputStream binFileReaderStream = Object.class.getResourceAsStream(fileName);
			try {
				int count = 0, n;
				// A read may return fewer bytes than asked, so reading repeats until filesize
				// bytes arrive or the stream ends.
				while (count < filesize && (n = binFileReaderStream.read(binaryData, count, filesize - count)) > 0) {
					count += n;
				}
			} finally {
				binFileReaderStream.close();
			}
			
				
		} catch (Exception e) {
			System.out.println("Error in redding file for resource"+"  "+e);
		}
		return binaryData;
	}
}
