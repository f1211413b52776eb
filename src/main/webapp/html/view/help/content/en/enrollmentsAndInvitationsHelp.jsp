<p>Help: enroll, invite or waitlist several users on several courses at once.</p>
