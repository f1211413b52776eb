<p>Help: find courses and users, then work with their rosters, enrollments and results.</p>
