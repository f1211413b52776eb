// Sends a method (PUT, POST, DELETE) with an optional XML body to an activity-tree REST URI, then reloads the view.
function activityTreeSend(method, uri, xml) {
	var request = new XMLHttpRequest();
	request.open(method, uri + '.xml', false);
	request.setRequestHeader('Content-Type', 'application/xml; charset=UTF-8');
	request.send(xml || null);
	if (request.status != 200) {
		alert(method + ' ' + uri + ': ' + request.status);
	}
	window.location.reload();
}
