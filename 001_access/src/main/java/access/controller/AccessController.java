package access.controller;

public class AccessController {

	public AccessController(){
		
	}
}
