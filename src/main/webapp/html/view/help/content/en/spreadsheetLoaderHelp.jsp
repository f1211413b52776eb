<p>Help: choose the kind of data, pick a CSV file in the form of its template (first line: the column names) and upload it.
The loader checks every cell and shows the rows to confirm, marking courses and offerings the learning server does not hold.</p>
