/* Row selection in the results views: before a form is sent, the titles of its checked boxes named box (or
   ending in ":" + box) go, joined by sep, into the form's hidden field, in the format the page code reads. */
function rncPick(form, box, hidden, sep) {
	var picked = [];
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (e.type == "checkbox" && e.checked && (":" + e.name).slice(-box.length - 1) == ":" + box)
			picked.push(e.title);
	}
	form.elements[form.id + ":" + hidden].value = picked.join(sep);
	return true;
}
