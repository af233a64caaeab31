package app.transform;

import app.misc.Payload;

import app.settings.HideKeyboardTask;

public interface Transformer {
	Payload transform(Payload bytes, HideKeyboardTask settings);
}
