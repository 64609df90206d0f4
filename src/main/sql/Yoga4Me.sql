-- The bundled database that Splash copies to <external storage>/Yoga4Me/Yoga4Me.db.
DROP TABLE IF EXISTS POSITIONS;
DROP TABLE IF EXISTS Categories;
DROP TABLE IF EXISTS DifficultyLevels;
DROP TABLE IF EXISTS Sessions;
DROP TABLE IF EXISTS SessionYoga;
DROP TABLE IF EXISTS Schedule;
DROP TABLE IF EXISTS SessionHistory;
DROP TABLE IF EXISTS DBSYNC;

-- CATID 1 is a yoga pose, 2 a Surya Namaskar step.
CREATE TABLE POSITIONS (ID INTEGER PRIMARY KEY, NAME TEXT, SANSKRITNAME TEXT, IMAGENAME TEXT,
    DIFFICULTYLEVELID INTEGER, CATEGORYID INTEGER, CATID INTEGER, DESCRIPTION TEXT, BENEFITS TEXT);
-- ID 1 of each means no filter.
CREATE TABLE Categories (ID INTEGER PRIMARY KEY, NAME TEXT);
CREATE TABLE DifficultyLevels (ID INTEGER PRIMARY KEY, NAME TEXT);
-- IsPredefine 0 is predefined, 1 made by the user. Durations are a number and a unit, "30s" or "2m".
CREATE TABLE Sessions (ID INTEGER PRIMARY KEY AUTOINCREMENT, SName TEXT, YDuration TEXT, IntervalTime TEXT,
    IsPredefine INTEGER, YogaSets INTEGER, SessionSets INTEGER, CatID INTEGER, SessionSync TEXT, syncdt TEXT);
CREATE TABLE SessionYoga (SessionID INTEGER, YogaID INTEGER);
CREATE TABLE Schedule (ID INTEGER PRIMARY KEY AUTOINCREMENT, SessionID INTEGER, StartDate TEXT, EndDate TEXT,
    StartTime TEXT, AlertTime TEXT, Days TEXT, YTime TEXT, ITime TEXT, notifyID TEXT, SYNC TEXT, SYNCDateTime TEXT);
CREATE TABLE SessionHistory (ID INTEGER PRIMARY KEY AUTOINCREMENT, SessionID INTEGER, StatusID INTEGER,
    DateTime1 TEXT, CreatedDate TEXT, ModifiedDate TEXT);
CREATE TABLE DBSYNC (ID INTEGER PRIMARY KEY AUTOINCREMENT, VersionID INTEGER, Status TEXT, SyncDateTime TEXT);

INSERT INTO Categories VALUES (1, 'All'), (2, 'Standing'), (3, 'Seated'), (4, 'Lying');
INSERT INTO DifficultyLevels VALUES (1, 'All'), (2, 'Beginner'), (3, 'Intermediate'), (4, 'Expert');

INSERT INTO POSITIONS VALUES
 (1, 'Mountain Pose', 'Tadasana', 'pose_mountain', 2, 2, 1,
  'Stand tall with the feet together and the arms by the sides. Spread the weight evenly over both feet.',
  'Improves posture and steadies the breath.'),
 (2, 'Tree Pose', 'Vrksasana', 'pose_tree', 3, 2, 1,
  'Stand on the left leg and rest the right sole on the inner left thigh. Join the palms over the head.',
  'Builds balance and strengthens the standing leg.'),
 (3, 'Warrior Two', 'Virabhadrasana II', 'pose_warrior', 3, 2, 1,
  'Step the feet wide, bend the front knee over the ankle and stretch the arms out at shoulder height.',
  'Strengthens the legs and opens the hips and chest.'),
 (4, 'Staff Pose', 'Dandasana', 'pose_staff', 2, 3, 1,
  'Sit with the legs straight in front, the palms beside the hips and the back upright.',
  'Strengthens the back muscles and stretches the legs.'),
 (5, 'Seated Forward Bend', 'Paschimottanasana', 'pose_forward', 3, 3, 1,
  'From Staff Pose breathe in, lengthen the spine, then fold forward from the hips towards the feet.',
  'Stretches the spine and the backs of the legs and calms the mind.'),
 (6, 'Boat Pose', 'Navasana', 'pose_boat', 4, 3, 1,
  'Lean back on the sit bones and lift the straight legs so the body forms a V. Reach the arms forward.',
  'Strengthens the belly and the hip flexors.'),
 (7, 'Bridge Pose', 'Setu Bandhasana', 'pose_bridge', 2, 4, 1,
  'Lie on the back with the knees bent, then press into the feet and lift the hips towards the ceiling.',
  'Opens the chest and strengthens the back and legs.'),
 (8, 'Wheel Pose', 'Urdhva Dhanurasana', 'pose_wheel', 4, 4, 1,
  'Lie on the back, place the hands beside the ears and push up into a full arch on hands and feet.',
  'Strengthens the arms and legs and makes the spine supple.'),
 (9, 'Neck Rolls', '', 'pose_neck', 2, 2, 1,
  'Sit or stand easily and roll the head slowly in a circle, five times each way.',
  'Loosens a stiff neck before practice.'),
 (22, 'Half Moon Pose', 'Ardha Chandrasana', 'pose_halfmoon', 4, 2, 1,
  'Stand on the left leg, put the left hand on the floor ahead, lift the right leg level and open the chest to the side.',
  'Trains balance and strengthens the ankles, legs and core.'),
 (23, 'Fish Pose', 'Matsyasana', 'pose_fish', 3, 4, 1,
  'Lie on the back with the hands under the hips, press on the elbows and lift the chest, resting the crown lightly.',
  'Opens the chest and throat and eases the upper back.'),
 (10, 'Prayer Pose', 'Pranamasana', 'surya_prayer', 1, 1, 2,
  'Stand at the front of the mat and join the palms in front of the chest. Breathe out.',
  'Centres the attention for the round.'),
 (11, 'Raised Arms Pose', 'Hasta Uttanasana', 'surya_raised', 1, 1, 2,
  'Breathing in, lift the arms over the head and bend gently back.',
  'Stretches the front of the body.'),
 (12, 'Hand to Foot Pose', 'Hasta Padasana', 'surya_forward', 1, 1, 2,
  'Breathing out, fold forward and bring the hands down beside the feet.',
  'Stretches the hamstrings and the spine.'),
 (13, 'Equestrian Pose', 'Ashwa Sanchalanasana', 'surya_lunge', 1, 1, 2,
  'Breathing in, step the right leg back into a low lunge and look up.',
  'Opens the hips and strengthens the legs.'),
 (14, 'Stick Pose', 'Dandasana', 'surya_plank', 1, 1, 2,
  'Breathing out, step the left leg back as well and hold the body in one straight line.',
  'Strengthens the arms and the belly.'),
 (15, 'Eight Limbs Salute', 'Ashtanga Namaskara', 'surya_eight', 1, 1, 2,
  'Lower the knees, chest and chin to the floor with the hips raised.',
  'Strengthens the arms and chest.'),
 (16, 'Cobra Pose', 'Bhujangasana', 'surya_cobra', 1, 1, 2,
  'Breathing in, slide forward and raise the chest with the elbows close to the body.',
  'Makes the back supple and opens the chest.'),
 (17, 'Mountain Step', 'Parvatasana', 'surya_mountain', 1, 1, 2,
  'Breathing out, lift the hips into an inverted V and press the heels down.',
  'Stretches the calves and the shoulders.'),
 (18, 'Equestrian Pose', 'Ashwa Sanchalanasana', 'surya_lunge', 1, 1, 2,
  'Breathing in, bring the right foot forward between the hands and look up.',
  'Opens the hips and strengthens the legs.'),
 (19, 'Hand to Foot Pose', 'Hasta Padasana', 'surya_forward', 1, 1, 2,
  'Breathing out, bring the left foot forward and fold over the legs.',
  'Stretches the hamstrings and the spine.'),
 (20, 'Raised Arms Pose', 'Hasta Uttanasana', 'surya_raised', 1, 1, 2,
  'Breathing in, roll up and lift the arms over the head.',
  'Stretches the front of the body.'),
 (21, 'Prayer Pose', 'Pranamasana', 'surya_prayer', 1, 1, 2,
  'Breathing out, stand straight and bring the palms back to the chest.',
  'Closes the round calmly.');

INSERT INTO Sessions (ID, SName, YDuration, IntervalTime, IsPredefine, YogaSets, SessionSets, CatID, SessionSync, syncdt) VALUES
 (1, 'Morning Stretch', '30s', '10s', 0, 1, 1, 1, '', ''),
 (2, 'Sun Salutation', '10s', '0s', 0, 1, 2, 2, '', '');
INSERT INTO SessionYoga VALUES (1, 1), (1, 2), (1, 4), (1, 5), (1, 7);
INSERT INTO SessionYoga SELECT 2, ID FROM POSITIONS WHERE CATID = 2;
