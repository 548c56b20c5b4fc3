CREATE TABLE userinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, email TEXT, password TEXT, country TEXT, phoneNum TEXT, dob TEXT, gender INTEGER, height REAL, weight INTEGER, sports INTEGER, preferableDiet TEXT);
CREATE TABLE UserHistory (id INTEGER PRIMARY KEY AUTOINCREMENT, height TEXT, weight TEXT, UpdateDate TEXT);

CREATE TABLE DietType (diet TEXT, weightGroup INTEGER, ageGroup INTEGER, gender TEXT, sports TEXT, type INTEGER);
INSERT INTO DietType SELECT p.column1, w.column1, a.column1, p.column2, s.column1, p.column3
FROM (VALUES ('VegetarianDiet', 'Female', 1), ('VegetarianDiet', 'Male', 3), ('ProteinDiet', 'Female', 9),
        ('ProteinDiet', 'Male', 10), ('MixedDiet', 'Female', 15), ('MixedDiet', 'Male', 15)) p,
    (VALUES (0), (61), (71), (81), (91), (101), (121)) w,
    (VALUES (0), (1967), (1988), (1999)) a,
    (VALUES ('6 +'), ('0 - 6')) s;

CREATE TABLE diettab (type INTEGER, meal TEXT, item TEXT);
INSERT INTO diettab VALUES
(1, 'breakfast', 'Oat porridge with skimmed milk'), (1, 'breakfast', '1 boiled egg'), (1, 'Snack 1', '1 apple'),
(1, 'lunch', 'Lentil soup'), (1, 'lunch', 'Green salad with lemon'), (1, 'Snack 2', '1 low-fat yoghurt'),
(1, 'dinner', 'Grilled vegetables with 1 slice of brown bread'), (1, 'remarks', 'Drink 8 glasses of water a day'),
(1, 'remarks', 'Walk 30 minutes a day'),
(2, 'breakfast', '2 slices of brown bread with white cheese'), (2, 'Snack 1', '1 orange'),
(2, 'lunch', '100 g of grilled chicken'), (2, 'lunch', '1 cup of rice'), (2, 'Snack 2', '10 almonds'),
(2, 'dinner', '1 low-fat yoghurt with cucumber'), (2, 'remarks', 'Keep to regular meal times'),
(3, 'breakfast', 'Oat porridge with skimmed milk'), (3, 'breakfast', '2 boiled eggs'), (3, 'Snack 1', '1 banana'),
(3, 'lunch', 'Chickpea stew'), (3, 'lunch', '1 cup of brown rice'), (3, 'Snack 2', '1 glass of skimmed milk'),
(3, 'dinner', 'Vegetable soup with 1 slice of brown bread'), (3, 'remarks', 'Drink 10 glasses of water a day'),
(4, 'breakfast', '3 slices of brown bread with beans'), (4, 'Snack 1', '1 apple'),
(4, 'lunch', '150 g of grilled fish'), (4, 'lunch', '1 cup of rice'), (4, 'Snack 2', '15 almonds'),
(4, 'dinner', '2 low-fat yoghurts'), (4, 'remarks', 'Keep to regular meal times');

CREATE TABLE diettab_2 (type INTEGER, week TEXT, meal TEXT, item TEXT);
INSERT INTO diettab_2 VALUES
(9, 'w1', 'all', 'Week 1: eggs, grilled chicken and salad, as much as you like'),
(9, 'w2', 'all', 'Week 2: grilled fish and steamed vegetables, as much as you like'),
(9, 'w3', 'all', 'Week 3: lean meat and salad, as much as you like'),
(9, 'w4', 'all', 'Week 4: any meal of weeks 1 to 3'),
(10, 'w1', 'Breakfast', '3 boiled eggs'), (10, 'w1', 'Lunch', '200 g of grilled chicken'), (10, 'w1', 'Dinner', '200 g of tuna'),
(10, 'w2', 'Breakfast', '3 boiled eggs'), (10, 'w2', 'Snack 1', '1 grapefruit'), (10, 'w2', 'Lunch', '200 g of grilled fish'),
(10, 'w2', 'Dinner', 'Green salad with 2 eggs'),
(10, 'w3', 'Breakfast', 'Omelette of 3 eggs'), (10, 'w3', 'Lunch', '200 g of lean meat'), (10, 'w3', 'Snack 2', '1 apple'),
(10, 'w3', 'Dinner', 'Grilled chicken salad'),
(10, 'w4', 'Breakfast', '2 boiled eggs with white cheese'), (10, 'w4', 'Lunch', '200 g of grilled fish'),
(10, 'w4', 'Dinner', 'Steamed vegetables'),
(9, 'w1', 'Remarks', 'Drink 8 glasses of water a day'), (9, 'w2', 'Remarks', 'No bread, rice or sugar this week'),
(9, 'w3', 'Remarks', 'Walk 30 minutes a day'), (9, 'w4', 'Remarks', 'Weigh yourself at the end of the week'),
(10, 'w1', 'Remarks', 'Drink 8 glasses of water a day'), (10, 'w2', 'Remarks', 'Eat the grapefruit between meals'),
(10, 'w3', 'Remarks', 'Walk 30 minutes a day'), (10, 'w4', 'Remarks', 'Weigh yourself at the end of the week');

CREATE TABLE diettab_3 (kind TEXT, item TEXT);
INSERT INTO diettab_3 VALUES
('Allowed food', 'Vegetables'), ('Allowed food', 'Grilled meat, chicken and fish'), ('Allowed food', 'Eggs'),
('Forbidden food', 'Sugar and sweets'), ('Forbidden food', 'Fried food'), ('Forbidden food', 'Soft drinks'),
('Remarks', 'Drink 8 glasses of water a day'), ('Remarks', 'Keep to regular meal times');

CREATE TABLE diettab_ar (type INTEGER, meal TEXT, item TEXT);
INSERT INTO diettab_ar VALUES
(1, 'فطور', 'شوفان بالحليب خالي الدسم'), (1, 'فطور', 'بيضة مسلوقة'), (1, 'سناك 1', 'تفاحة'),
(1, 'غداء', 'شوربة عدس'), (1, 'غداء', 'سلطة خضراء بالليمون'), (1, 'سناك 2', 'لبن قليل الدسم'),
(1, 'عشاء', 'خضار مشوية مع شريحة خبز أسمر'), (1, 'ملاحظات', 'اشرب 8 أكواب ماء في اليوم'),
(1, 'ملاحظات', 'امشِ 30 دقيقة في اليوم'),
(2, 'فطور', 'شريحتا خبز أسمر مع جبن أبيض'), (2, 'سناك 1', 'برتقالة'),
(2, 'غداء', '100 غ دجاج مشوي'), (2, 'غداء', 'كوب أرز'), (2, 'سناك 2', '10 حبات لوز'),
(2, 'عشاء', 'لبن قليل الدسم بالخيار'), (2, 'ملاحظات', 'حافظ على مواعيد الوجبات'),
(3, 'فطور', 'شوفان بالحليب خالي الدسم'), (3, 'فطور', 'بيضتان مسلوقتان'), (3, 'سناك 1', 'موزة'),
(3, 'غداء', 'يخنة حمص'), (3, 'غداء', 'كوب أرز أسمر'), (3, 'سناك 2', 'كوب حليب خالي الدسم'),
(3, 'عشاء', 'شوربة خضار مع شريحة خبز أسمر'), (3, 'ملاحظات', 'اشرب 10 أكواب ماء في اليوم'),
(4, 'فطور', 'ثلاث شرائح خبز أسمر مع فول'), (4, 'سناك 1', 'تفاحة'),
(4, 'غداء', '150 غ سمك مشوي'), (4, 'غداء', 'كوب أرز'), (4, 'سناك 2', '15 حبة لوز'),
(4, 'عشاء', 'علبتا لبن قليل الدسم'), (4, 'ملاحظات', 'حافظ على مواعيد الوجبات');

CREATE TABLE diettab_2_ar (type INTEGER, week TEXT, meal TEXT, item TEXT);
INSERT INTO diettab_2_ar VALUES
(9, 'w1', 'all', 'الأسبوع 1: بيض ودجاج مشوي وسلطة بلا حدود'),
(9, 'w2', 'all', 'الأسبوع 2: سمك مشوي وخضار مطهوة على البخار بلا حدود'),
(9, 'w3', 'all', 'الأسبوع 3: لحم قليل الدهن وسلطة بلا حدود'),
(9, 'w4', 'all', 'الأسبوع 4: أي وجبة من الأسابيع 1 إلى 3'),
(10, 'w1', 'فطور', 'ثلاث بيضات مسلوقة'), (10, 'w1', 'غداء', '200 غ دجاج مشوي'), (10, 'w1', 'عشاء', '200 غ تونة'),
(10, 'w2', 'فطور', 'ثلاث بيضات مسلوقة'), (10, 'w2', 'سناك 1', 'جريب فروت'), (10, 'w2', 'غداء', '200 غ سمك مشوي'),
(10, 'w2', 'عشاء', 'سلطة خضراء مع بيضتين'),
(10, 'w3', 'فطور', 'عجة من ثلاث بيضات'), (10, 'w3', 'غداء', '200 غ لحم قليل الدهن'), (10, 'w3', 'سناك 2', 'تفاحة'),
(10, 'w3', 'عشاء', 'سلطة دجاج مشوي'),
(10, 'w4', 'فطور', 'بيضتان مسلوقتان مع جبن أبيض'), (10, 'w4', 'غداء', '200 غ سمك مشوي'),
(10, 'w4', 'عشاء', 'خضار مطهوة على البخار'),
(9, 'w1', 'ملاحظات', 'اشرب 8 أكواب ماء في اليوم'), (9, 'w2', 'ملاحظات', 'لا خبز ولا أرز ولا سكر هذا الأسبوع'),
(9, 'w3', 'ملاحظات', 'امشِ 30 دقيقة في اليوم'), (9, 'w4', 'ملاحظات', 'قس وزنك في آخر الأسبوع'),
(10, 'w1', 'ملاحظات', 'اشرب 8 أكواب ماء في اليوم'), (10, 'w2', 'ملاحظات', 'كُل الجريب فروت بين الوجبات'),
(10, 'w3', 'ملاحظات', 'امشِ 30 دقيقة في اليوم'), (10, 'w4', 'ملاحظات', 'قس وزنك في آخر الأسبوع');

CREATE TABLE diettab_3_ar (kind TEXT, item TEXT);
INSERT INTO diettab_3_ar VALUES
('أطعمة مسموحة', 'الخضار'), ('أطعمة مسموحة', 'اللحم والدجاج والسمك المشوي'), ('أطعمة مسموحة', 'البيض'),
('أطعمة ممنوعة', 'السكر والحلويات'), ('أطعمة ممنوعة', 'الأطعمة المقلية'), ('أطعمة ممنوعة', 'المشروبات الغازية'),
('ملاحظات', 'اشرب 8 أكواب ماء في اليوم'), ('ملاحظات', 'حافظ على مواعيد الوجبات');
