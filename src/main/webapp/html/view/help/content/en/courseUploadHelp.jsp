<p>Help: upload a course package to make a new course or update a master.</p>
