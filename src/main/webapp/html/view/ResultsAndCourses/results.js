/* Row selection in the results views: before a form is sent, the titles of its checked boxes named box (or
   ending in ":" + box) go, joined by sep, into the form's hidden field, in the format the page code reads.
   A title may hold several values split by "|": part picks one of them. */
function rncPick(form, box, hidden, sep, part) {
	var picked = [];
	var boxes = rncBoxes(form, box);
	for (var i = 0; i < boxes.length; i++)
		if (boxes[i].checked)
			picked.push(part == null ? boxes[i].title : boxes[i].title.split("|")[part]);
	form.elements[form.id + ":" + hidden].value = picked.join(sep);
	return true;
}

/* The boxes named box of the form, in the order of the page. */
function rncBoxes(form, box) {
	var boxes = [];
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (e.type == "checkbox" && (":" + e.name).slice(-box.length - 1) == ":" + box)
			boxes.push(e);
	}
	return boxes;
}

/* Reordering (the waitlist): moves the rows of the checked boxes one row up (by -1) or down (by 1);
   rncOrder puts the first part of every box's title, in the rows' order, space separated into hidden. */
function rncMove(form, box, by) {
	var boxes = rncBoxes(form, box);
	if (by > 0)
		boxes.reverse();
	for (var i = 0; i < boxes.length; i++) {
		var row = boxes[i].parentNode.parentNode;
		var next = by < 0 ? row.previousSibling : row.nextSibling;
		while (next != null && next.nodeType != 1)
			next = by < 0 ? next.previousSibling : next.nextSibling;
		if (boxes[i].checked && next != null && !rncBoxes({ elements: next.getElementsByTagName("input") }, box)[0].checked)
			row.parentNode.insertBefore(by < 0 ? row : next, by < 0 ? next : row);
	}
	return false;
}

function rncOrder(form, box, hidden) {
	var all = [];
	var boxes = rncBoxes(form, box);
	for (var i = 0; i < boxes.length; i++)
		all.push(boxes[i].title.split("|")[0]);
	form.elements[form.id + ":" + hidden].value = all.join(" ");
	return true;
}

/* The roster's add-users links: the users of everyoneUrl's answer (AddEveryoneServlet's XML), or else the checked
   rows (titles "&name,userId|oid"), go as "oid,name$..." to addUrl (AddSelectedServlet), leaving out the users the
   list box (list) already shows; the form is then sent again, so that the list box shows the users picked so far. */
function rncAddUsers(form, box, list, addUrl, everyoneUrl) {
	var pairs = [], shown = ",";
	var options = form.elements[form.id + ":" + list].options;
	for (var i = 0; i < options.length; i++)
		shown += options[i].value + ",";
	var x = new XMLHttpRequest();
	if (everyoneUrl != null) {
		x.open("GET", everyoneUrl, false);
		x.send();
		var users = x.responseXML.getElementsByTagName("USER");
		for (var i = 0; i < users.length; i++)
			pairs.push(users[i].getAttribute("userId") + "," + users[i].getAttribute("name"));
	} else {
		var boxes = rncBoxes(form, box);
		for (var i = 0; i < boxes.length; i++)
			if (boxes[i].checked)
				pairs.push(boxes[i].title.split("|")[1] + "," + boxes[i].title.substring(1, boxes[i].title.indexOf(",")));
	}
	for (var i = pairs.length - 1; i >= 0; i--)
		if (shown.indexOf("," + pairs[i].split(",")[0] + ",") >= 0)
			pairs.splice(i, 1);
	x = new XMLHttpRequest();
	x.open("GET", addUrl + "&ajaxParameter=" + encodeURIComponent(pairs.join("$")), false);
	x.send();
	form.submit();
	return false;
}

/* Advanced course search: the text of each row's chosen custom value (select named ...:customValue) goes into the
   row's hidden customText, which the page code searches for. */
function rncCustomText(form) {
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (/:customValue$/.test(e.name) && e.selectedIndex >= 0)
			form.elements[e.name.replace(/customValue$/, "customText")].value = e.options[e.selectedIndex].text;
	}
	return true;
}
